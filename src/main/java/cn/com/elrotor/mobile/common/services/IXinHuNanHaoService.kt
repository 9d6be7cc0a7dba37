/*
 * Service contract for opening an account's home page from its id, name and logo.
 */
package cn.com.elrotor.mobile.common.services

/**
 * Opens a news account's home page.
 */
interface IXinHuNanHaoService {
    fun openHomePage(id: String, name: String, logoUrl: String)
}
