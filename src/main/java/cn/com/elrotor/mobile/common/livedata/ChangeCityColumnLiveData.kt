/*
 * A single app-wide LiveData of the chosen column; getAdviceId gives an empty string before any
 * value is set.
 */
package cn.com.elrotor.mobile.common.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The city column the user chose; its advice id picks the city selection page.
 */
object ChangeCityColumnLiveData : MutableLiveData<String>() {
    fun getAdviceId(): String = value ?: ""
}
