/*
 * Menu data as two nullable lists, TableBean entries and PermissionsBean entries, where each
 * PermissionsBean can hold child PermissionsBean items in chileMenus, forming a tree.
 */
package com.teldevia.serve.erp.bean

//主界面TableBean实体
class MenuBean{
    class TableBean{
        var id = ""
        var name = ""
        var url = ""
        var iconActive = ""
        var iconDefalut = ""
        var tableSelect = ""
        var remarks = ""
        var order = ""          //一级菜单排序
        var authState = 0      // 0 1
    }
    class PermissionsBean{
        var id:String = ""
        var name:String = ""
        var url:String = ""
        var icon:String = ""
        var upId:String = ""
        var authType = ""
        var menuType = ""
        var isInit = ""
        var messageCount = ""
        var type = ""
        var sort = 0
        var authenticationList:ArrayList<String>? = null        //二级菜单权限List
        /**
         * Uses the same type as its owner, so menus can nest to any depth; null means no child
         * list.
         */
        var chileMenus:MutableList<PermissionsBean>? = null     //二级菜单
    }
    var tables:ArrayList<TableBean>? = null     //菜单权限
    var permissions:List<PermissionsBean>? = null
}
