package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Asks the home screen to show the services channel; [index] is the service tab to select.
 */
class JumpServiceEvent(val index: String)
