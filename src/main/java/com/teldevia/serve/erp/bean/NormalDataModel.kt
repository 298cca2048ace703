package com.teldevia.serve.erp.bean

class NormalDataModel {

    /**
     * Both fields stay null until their setters run, so either getter may return null.
     */
    private var routeName: PersonalRoute.PersonalRouteBean? = null
    private var userInfo: UserInfoBean? = null

    fun setRouteData(data: PersonalRoute.PersonalRouteBean) {
        routeName = data
    }

    fun getRouteData(): PersonalRoute.PersonalRouteBean? {
        return routeName
    }

    fun setUserInfo(data: UserInfoBean) {
        userInfo = data
    }

    fun getUserInfo(): UserInfoBean? {
        return userInfo
    }


    companion object{
        private var instance: NormalDataModel? = null
        private fun setInstance(model: NormalDataModel) {
            this.instance = model
        }
        private  fun getInstance(): NormalDataModel {
            if (instance == null) instance =
                NormalDataModel()
            return this.instance!!
        }
        /**
         * Synchronized so two threads calling get() at once cannot each create a separate
         * instance.
         */
        @Synchronized
        fun get(): NormalDataModel {
            return getInstance()
        }
    }
}
