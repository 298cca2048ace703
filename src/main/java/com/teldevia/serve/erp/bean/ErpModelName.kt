/*
 * Names the ERP app's modules and actions, each with a Chinese display label. The label is a plain
 * constructor parameter, not a property, so code can only tell entries apart by the enum constant
 * itself.
 */
package com.teldevia.serve.erp.bean

enum class ErpModelName(label: String) {
    ORDER_ADD("订单录入"),
    CAR_VIOLATION_QUERY("违章查询"),
    RISK_QUERY("风控查询"),
    SHARE_CLICK("分享点击"),
    SHARE_PAGE("分享页面"),
    BLACK_LIST("黑名单"),
    E_CONTRACT("电子合同"),
    ORDER_LIST("调度派单"),
    DELIVERY("快捷交车"),
    RETURN_CAR("快捷收车"),
    EMPLOYEE("员工权限"),
    CAR("车辆管理"),
    PUSH_RECORD("上报备案"),
    DATA_STATISTICS("数据统计"),
    DRIVER_SERVE("司机服务"),
    GPS_QUERY("GPS查询"),
    CAR_VIOLATION_QUERY_PAGE("违章查询页面"),
    CAR_VIOLATION_QUERY_DO("执行违章查询"),
    MESSAGE("消息"),
    MALL("商城"),
    MAIN("主界面"),
    MINE("我的"),
    SHUNT_ORDER("同行调车"),
    CAR_SCHEDULING("车辆排班");
}
