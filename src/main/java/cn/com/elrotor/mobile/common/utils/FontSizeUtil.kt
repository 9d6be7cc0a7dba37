/*
 * Exposes the font step as one lazily created LiveData, seeded once from the same common_data
 * preference file that SharedPreferencesTools uses; fontSize and fontScale are aliases of it.
 */
package cn.com.elrotor.mobile.common.utils

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.ComposeBaseApplication

/**
 * The user's font step (0 = standard), kept in the common preferences.
 */
object FontSizeUtil {
    private const val KEY = "font_size_step"

    val fontSizeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData(ComposeBaseApplication.appContext.getSharedPreferences("common_data", Context.MODE_PRIVATE).getInt(KEY, 0))
    }

    val fontSize: MutableLiveData<Int> get() = fontSizeLiveData
    val fontScale: MutableLiveData<Int> get() = fontSizeLiveData
}
