package app.loader

import app.common.ErrorLogger
import java.io.File

/**
 * Two folder paths name the same folder; a trailing separator does not count.
 */
fun isSamePath(path: String, other: String, ignoreCase: Boolean): Boolean =
        path.trimEnd(File.separatorChar).equals(other.trimEnd(File.separatorChar), ignoreCase)

fun String.report(e: NullPointerException) = ErrorLogger.logNullPointerException(this, e)

fun String.log(e: Exception) = ErrorLogger.logException(this, e)
