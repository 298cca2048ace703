/*
 * Decrypts a hard-coded ciphertext with AesEncryptUtil when the activity is created and logs the
 * result at error level.
 */
package com.teldevia.serve.view

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.teldevia.serve.presenter.net.AesEncryptUtil

class TestActivity :Activity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set by a literal resource id rather than an R constant.
        setContentView(2131492988)
        val string="LN8rg+tYQCx4M2QGuON7aJxuO531ZS4CoUIbjz4roe12ucPqZEUGI3J/oTHAVZkmIjjI52jBJoJ+5BJfSxGu/SrGGrBPqNN3WdPNyD7cW3Qp2immMe9dESBcoMqVJtOD7jVuBQy5XIUks00FFhCqeczsjZbEdGHRp92Kyg58Wezn14Io88lbogMG2u+cdV93xKwtFMmpVVfoQjFEH2Banzf5l39hRmPQE6R+xnz2OjOrKQCaSNTd1pk0EmdQOtXWsCJhaaf1j+xI6Ze+GcFzVijLGaNMppjTHERx/PVlks4="
        Log.e("Main","解密："+AesEncryptUtil.decrypt(string))
    }
}
