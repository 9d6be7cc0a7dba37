/*
 * Reads AppConfigInstance.appConfigData on every access, so callers always see the latest value
 * and must handle null.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigData
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

object Globals {
    val appConfig: AppConfigData?
        get() = AppConfigInstance.appConfigData
}
