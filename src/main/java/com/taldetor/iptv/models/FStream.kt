/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.taldetor.iptv.models

abstract class FStream
