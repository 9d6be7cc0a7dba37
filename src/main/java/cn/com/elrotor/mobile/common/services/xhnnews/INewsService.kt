/*
 * Service contract for switching the news home screen to a channel.
 */
package cn.com.elrotor.mobile.common.services.xhnnews

/**
 * The news home screen: shows a channel.
 */
interface INewsService {
    fun switchToTab(channel: String)
}
