/*
 * Holds user, company and menu data as plain mutable properties with no behaviour of its own.
 * Every class has a no-argument constructor, so instances start empty and are filled in field by
 * field afterwards. Strings and flags start as empty or false, while each nested object starts as
 * null.
 */
package com.teldevia.serve.erp.bean

class UserInfoBean {
    var identity: Boolean = false
    var vehiclesExist: Boolean = false
    var id: String = ""
    var loginInfoId: String = ""
    var userName: String = ""
    var sex: String = ""
    var birthday: String = ""
    var phone: String = ""
    var email: String = ""
    var headPic: String = ""
    var departmentName: String = ""
    var companyName: String = ""
    var logoImg: String = ""
    var defaultLogoImg: String = ""
    var servicePhone: String = ""
    var companyPhone: String = ""
    var roleName: String = ""
    var statisticsAmount: String = ""
    /**
     * These nested objects stay null until assigned, so every reader must check for null before
     * reading their fields.
     */
    var applyCompanyState: ApplyCompanyState? = null
    var companyDetails: CompanyDetails? = null
    var contractCertificationMenu: ContractCertificationMenu? = null
    var companyCertificationMenu: CompanyCertificationMenu? = null

    class ApplyCompanyState {
        var name: String = ""
        /**
         * ordinal is held as a String rather than a number, so it compares as text.
         */
        var ordinal: String = ""
        var msg: String = ""
    }

    class CompanyDetails {
        var id: String = ""
        var name: String = ""
        var shortName: String = ""
        var logoImg: String = ""
        var adminPhone: String = ""
        var smsPhone: String = ""
        var serviceRange: String = ""
        var businessLicenseUrl: String = ""
        var companyType: CompanyType? = null
        var companySimplify: String = ""
        var systemUser: String = ""
        var taxRate: String = ""
        var idCardPositive: String = ""
        var idCardBack: String = ""
        var address: AddressBean? = null
    }

    class AddressBean {
        /**
         * lng, lat and lngLat are separate fields, and nothing here keeps them in agreement.
         */
        var lng: String = ""
        var lat: String = ""
        var name: String = ""
        var cityCode: String = ""
        var province: String = ""
        var cityName: String = ""
        var aircraftId: String = ""
        var lngLat: String = ""
    }

    class CompanyType {
        var name: String = ""
        var ordinal: String = ""
        var msg: String = ""
    }

    class ContractCertificationMenu {
        var name: String = ""
        var url: String = ""
        var icon: String = ""
    }

    /**
     * Same shape as ContractCertificationMenu but a distinct type, so values cannot be assigned
     * across the two.
     */
    class CompanyCertificationMenu {
        var name: String = ""
        var url: String = ""
        var icon: String = ""
    }
}
