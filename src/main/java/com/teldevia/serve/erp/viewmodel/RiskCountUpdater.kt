/*
 * Sets a RiskCountBean on the LiveData; setValue has to be called on the main thread.
 */
package com.teldevia.serve.erp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.teldevia.serve.erp.bean.RiskCountBean

fun updateRiskCount(riskCountBean: MutableLiveData<RiskCountBean>, data: RiskCountBean) {
    riskCountBean.setValue(data)
}
