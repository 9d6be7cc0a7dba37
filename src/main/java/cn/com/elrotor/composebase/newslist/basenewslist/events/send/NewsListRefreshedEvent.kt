package cn.com.elrotor.composebase.newslist.basenewslist.events.send

/**
 * Posted on the RxBus when a news list starts a pull-to-refresh.
 */
class NewsListRefreshedEvent
