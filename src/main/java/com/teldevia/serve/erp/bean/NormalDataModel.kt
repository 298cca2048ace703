package com.teldevia.serve.erp.bean

class NormalDataModel {

    /**
     * Both fields stay null until they are set, so either may read as null.
     */
    var routeData: PersonalRoute.PersonalRouteBean? = null
    var userInfo: UserInfoBean? = null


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
