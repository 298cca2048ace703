package com.teldevia.serve.view.event

/**
 * 退出登陆事件
 */
class LoginOutEvent{

}
