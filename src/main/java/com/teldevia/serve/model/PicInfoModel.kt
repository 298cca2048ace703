package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel

/**
 * @param data(imgUrl 原图)
 * @param data(shibie 识别成功/失败)
 * @param data(type 证件类型识别结果中文，当前支持：行驶证、驾驶证、身份证)
 * @param data(address 住址)
 * @param data(birthday 出生日期)
 * @param data(gender 性别)
 * @param data(name 姓名)
 * @param data(race 民族)
 * @param data(side front  或者 back的 front:正面， back:反面)
 * @param data(id_card_number 公民身份号码)
 * @param data(issued_by 签发机关)
 * @param data(valid_date 证件有效期限)
 *
 *
 * @param data(driverLienceInfo 驾驶证信息：)
 *  @param data(driverLienceInfo issue_date 初始领证日期)
 *  @param data(driverLienceInfo valid_date 有效期限)
 *  @param data(driverLienceInfo valid_for   准驾车型)
 *  @param data(driverLienceInfo side)
 *  @param data(driverLienceInfo classType 车辆类型)
 *
 * @param data(idCardInfo 身份证信息)
 * @param data(vehicleLienceInfo 行驶证信息)
 *  @param data(vehicleLienceInfo plate_no 车牌号)
 *  @param data(vehicleLienceInfo vehicle_type 车辆类型)
 *  @param data(vehicleLienceInfo owner 所有人)
 *  @param data(vehicleLienceInfo address 地址)
 *  @param data(vehicleLienceInfo use_character 使用性质)
 *  @param data(vehicleLienceInfo model 品牌型号)
 *  @param data(vehicleLienceInfo vin 车辆识别号码)
 *  @param data(vehicleLienceInfo engine_no 发动机型号)
 *  @param data(vehicleLienceInfo register_date 注册日期)
 *  @param data(vehicleLienceInfo issue_date 发证日期)
 *  @param data(vehicleLienceInfo side)
 *  @param data(vehicleLienceInfo issued_by 发证机关.)
 *
 */
class PicInfoModel : BaseModel() {
    /**
     * Null until a response fills it, so shibie and the card blocks are only reachable after a
     * null check.
     */
    var data: Info? = null

    class Info {
        /**
         * 识别信息
         */
        var shibie = false
        var imgUrl = ""//照片地址
        /**
         * Each card block can be null, so check it before calling its date helpers.
         */
        var idCardInfo: IdCardInfo? = null
        var driverLienceInfo: DriverLienceInfo? = null
        var vehicleLienceInfo: VehicleLienceInfo? = null

        /**
         * 身份证信息
         */
        class IdCardInfo {
            /**
             * 身份证信息
             */
            var type = ""//证件类型，当前支持：行驶证、驾驶证、身份证
            var address = ""//住址
            var birthday = ""//出生日期
            var gender = ""//性别
            var name = ""//姓名
            var race = ""//民族
            var side = ""//front  或者 back的 front:正面， back:反面
            var id_card_number = ""//公民身份证号
            var issued_by = ""//签发机关
            var valid_date = ""//证件有效期


            /**
             * 身份证开始日期
             */
            val stringIdCarStartTime: String get() {
                // Precondition: valid_date must contain "-". Without one, indexOf gives -1 and
                // substring throws. Dots become dashes, so "2015.03.10-2035.03.10" gives
                // "2015-03-10".
                var result = valid_date.substring(0, valid_date.indexOf("-"))
                result = result.replace(".", "-")
                return result
            }

            /**
             * 身份证结束日期
             */
            val stringIdCarEndTime: String get() {
                // Only the first "-" splits the range, so "2015.03.10-2035.03.10" gives
                // "2035-03-10". With no "-", indexOf + 1 is 0 and the whole string comes back.
                var result = valid_date.substring(valid_date.indexOf("-") + 1, valid_date.length)
                result = result.replace(".", "-")
                return result
            }
        }

        /**
         * 驾驶证信息
         */
        class DriverLienceInfo {
            var classType = "" //车辆类型
            var valid_for = ""//准驾车型
            var issue_date = ""//初次领证日期
            var valid_date = ""//有效期限
            var side = ""// front  或者 back的 front:正面， back:反面

            /**
             * 驾驶证开始日期
             */
            val stringStartTime: String get() {
                // Precondition: valid_date must contain "至". Without it, substring(0, -1) throws.
                // "2016.01.01至2022.01.01" gives "2016-01-01".
                var result = valid_date.substring(0, valid_date.indexOf("至"))
                result = result.replace(".", "-")
                return result
            }

            /**
             * 驾驶证结束日期
             */
            val stringEndTime: String get() {
                // Splits at the first "至", so "2016.01.01至2022.01.01" gives "2022-01-01". With no
                // "至", the whole string is returned with its dots replaced.
                var result = valid_date.substring(valid_date.indexOf("至") + 1, valid_date.length)
                result = result.replace(".", "-")
                return result
            }
        }

        /**
         * 行驶证信息
         */
        class VehicleLienceInfo {
            var plate_no = ""//车牌号
            var vehicle_type = ""//车辆类型
            var owner = ""//姓名或单位名称
            var address = ""//地址
            var use_character = ""//使用性质
            var model = ""//品牌型号
            var vin = ""//车辆识别号码
            var engine_no = ""//发动机型号
            var register_date = ""//注册日期
            var issue_date = ""//发证日期.
            var side = ""// front  或者 back的 front:正面， back:反面
            var issued_by = ""//发证机关
        }
    }
}
