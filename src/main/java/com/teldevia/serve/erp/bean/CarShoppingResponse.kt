/*
 * Models the server reply for the car-shopping screen as nested classes: entry configs, banners,
 * car listings and routes. Two members do more than hold data: Configs.getJumpUrl builds the link
 * to open for an entry, and CarRentModelName.createTimeLong turns createTime into milliseconds.
 */
package com.teldevia.serve.erp.bean

import com.teldevia.serve.presenter.net.ServerConfig

import java.util.ArrayList

class CarShoppingResponse {

    class Configs{
        var authentication:Int = 0;
        var linkType :Int = 0 ;
        var whoCanUserList :ArrayList<String>?= null ;
        var id :String = "";
        var name :String = "" ;
        var position :String = "" ;
        var jump :String = "" ;
        var url:String = "" ;
        var display:String = "" ;
        var sort :String = "" ;
        var state :String = "" ;
        var gunctionIcon:String = "" ;
        /**
         *  0 内部链接，1 外部链接
         */
        fun getJumpUrl():String{
            // For an internal link (linkType 0), a url without the ServerConfig.erpNewUrl base
            // gets that base prefixed, and ".html" appended if the url lacks it; e.g. "a/b"
            // becomes erpNewUrl + "a/b.html". The result is written back to url, so a later call
            // finds the base and returns url as is. Any other linkType returns url untouched.
            if (linkType == 1){
                return url ;
            }else if(linkType == 0){
                if (url.contains(ServerConfig.erpNewUrl)){
                    return url ;
                }else{
                    if (url.contains(".html")){
                        url = ServerConfig.erpNewUrl + url
                    }else{
                        url = ServerConfig.erpNewUrl +  url +".html"
                    }
                    return url ;
                }

            }else{
                return url ;
            }
        }
    }

    class ShuntBanners{
        var id :String = ""
        var imgTitle :String = ""
        var bannerPicurl :String = ""
        var clickUrl:String = ""
        var version:String = ""
        var type :String = ""
        var sort :String = ""
        var state:String = ""
        var target :String = ""
    }

    class CarRentModelName {
        var lableNames:ArrayList<String>?=null
        var prescription = 0
        var url=""
        var modelName = ""
        var startTime = ""
        var endTime = ""
        var price = ""
        var companyName = ""
        var goodsNo = ""
        var goodsId = ""
        var remarks = ""
        var haveImg = 1
        var transactionsNum=""
        var releaseTime= ""
        var createTime= ""
        var startCityName= ""
        var endCityName= ""
        var companyId = ""

        fun createTimeLong():Long{
            return if (createTime != null && createTime.isNotEmpty()){
                // createTime is read as minutes: "5" gives 300000 ms. A non-numeric string makes
                // toLong throw NumberFormatException.
                createTime.toLong() * 60000
            }else{
                0
            }
        }
    }

    class LableName {
    }

    class Route{
        var name = ""
        var data = ""
        var type = ""
    }

    companion object {
        var TOURIST = "TOURIST"
        var GREATECOMPANY = "GREATECOMPANY"
        var REGCOMPANY = "REGCOMPANY"
    }


}
