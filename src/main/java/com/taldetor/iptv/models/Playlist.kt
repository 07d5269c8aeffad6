/*
 * Defines the Room row for one playlist, holding its title, URL, timestamps, group lists and
 * account fields that stay null until set. Being Serializable, a whole instance can pass through
 * Java serialization.
 */
package com.taldetor.iptv.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.time.LocalDateTime

/**
 * Leaving uid at its default 0 lets Room assign a fresh key on insert.
 */
@Entity
data class Playlist(
        @PrimaryKey(autoGenerate = true)
        val uid: Int = 0,
        var title: String?,
        var url: String?,
        val createdAt: LocalDateTime?,

        var streamsCount: Int? = null,
        val isXtream: Boolean? = false,
        val addByUrl: Boolean? = true,
        val isLock: Boolean? = false,
        val latestUpdate: LocalDateTime? = null,
        val recentGroups: ArrayList<String>? = null,
        val hiddenGroups: ArrayList<String>? = null,
        var timeZone: String? = null,

        var status: String? = null,
        var exp_date: String? = null,
        var is_trial: String? = null,
        var max_connections: String? = null,
        var active_cons: String? = null


) : Serializable
