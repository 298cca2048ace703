/*
 * Models one page of the message list. The data field wraps MessageListData, whose records hold
 * Message items and whose total, size and current place that page within the full list. The sample
 * response below shows ten records with total 51, size 10 and current 1. Its orders and
 * searchCount keys have no matching field here, so nothing in these classes holds them.
 */
package com.teldevia.serve.model

import com.teldevia.serve.model.base.BaseModel
import com.teldevia.serve.model.obj.Message

class MessageListModel : BaseModel() {

    /**
     * {"code":200,"message":"请求成功","data":{"records":[{"id":1,"title":"账户提现通知","content":"账户已发起提现申请，审核通过时将在3~7个工作日内完成，请注意查看“提现记录”里的状态。","msgType":2,"content1":null,"content2":null,"createTime":1559112057000},{"id":2,"title":"订单变更公告","content":"尊津司机，您有新的订单变更，请您注意查看。","msgType":1,"content1":null,"content2":null,"createTime":1559112117000},{"id":3,"title":"便携公告","content":"尊敬的司机，您有1条订单变更。","msgType":1,"content1":null,"content2":null,"createTime":1559112234000},{"id":4,"title":"注销审核成功","content":"您已注册注销成功。请注意注意保密个人信息，切勿轻信他人的转账行为","msgType":4,"content1":null,"content2":null,"createTime":1559112300000},{"id":5,"title":"线上故障","content":"我们出现线上故障","msgType":3,"content1":null,"content2":null,"createTime":1559112300000},{"id":6,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":7,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":8,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":9,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":10,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000}],"total":51,"size":10,"current":1,"orders":null,"searchCount":true}}
     */

    var data: MessageListData? = null

    /**
     * Page wrapper for messages. records stays null until set, so readers must handle both a null
     * array and an empty one. With total 51 and size 10, as in the sample, there are 6 pages, the
     * last holding 1 record.
     */
    class MessageListData {
        /**
         * records : [{"id":1,"title":"账户提现通知","content":"账户已发起提现申请，审核通过时将在3~7个工作日内完成，请注意查看“提现记录”里的状态。","msgType":2,"content1":null,"content2":null,"createTime":1559112057000},{"id":2,"title":"订单变更公告","content":"尊津司机，您有新的订单变更，请您注意查看。","msgType":1,"content1":null,"content2":null,"createTime":1559112117000},{"id":3,"title":"便携公告","content":"尊敬的司机，您有1条订单变更。","msgType":1,"content1":null,"content2":null,"createTime":1559112234000},{"id":4,"title":"注销审核成功","content":"您已注册注销成功。请注意注意保密个人信息，切勿轻信他人的转账行为","msgType":4,"content1":null,"content2":null,"createTime":1559112300000},{"id":5,"title":"线上故障","content":"我们出现线上故障","msgType":3,"content1":null,"content2":null,"createTime":1559112300000},{"id":6,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":7,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":8,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":9,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000},{"id":10,"title":"订单变更","content":"订单变更","msgType":1,"content1":null,"content2":null,"createTime":1559112300000}]
         * total : 51
         * size : 10
         * current : 1
         * orders : null
         * searchCount : true
         */

        var records: Array<Message>? = null
        /**
         * Count across all pages, not the length of records: the sample has 51 here against 10
         * records in this page.
         */
        var total: Long = 0
        /**
         * Page size; in the sample it equals the 10 records returned.
         */
        var size: Int = 0
        /**
         * Page number; the sample's 1 comes with records 1 to 10, so numbering there starts at 1.
         */
        var current: Int = 0

    }
}
