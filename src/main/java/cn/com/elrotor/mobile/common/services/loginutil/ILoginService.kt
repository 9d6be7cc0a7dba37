/*
 * Service contract for opening a user's page, marking whether it belongs to the current user.
 */
package cn.com.elrotor.mobile.common.services.loginutil

import android.content.Context

/**
 * Sign-in: opens a user's page.
 */
interface ILoginService {
    fun openUserPage(context: Context, userId: String?, isSelf: Boolean)
}
