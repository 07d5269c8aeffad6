/*
 * Declares a singleton object that has no members.
 */
package com.taldetor.iptv.utils

object Permissions {
}
