package app.video.model

/**
 * One entry of the online video list, as read from its JSON.
 */
class OrsItem(val name: String?, val url: String?)
