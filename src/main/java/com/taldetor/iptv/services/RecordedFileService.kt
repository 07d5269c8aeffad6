package com.taldetor.iptv.services

import android.content.Context
import com.taldetor.iptv.extensions.toString
import com.taldetor.iptv.models.Recorded
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

class RecordedFileService(private val context: Context, private val file: File) {

    /**
     * Recordings whose name contains "vlc-record" are moved into filesDir as
     * IPTV-<timestamp of the file's last modification>.<extension>, so recordings renamed together
     * keep a name each. The list is read after renaming and is sorted newest first.
     */
    val allRecords: List<Recorded> get() {
        val files = file.listFiles()
        for (file in files) {
            if (file.name.contains("vlc-record")) {
                val newName = "${context.filesDir?.absolutePath}/IPTV-${LocalDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), ZoneId.systemDefault()).toString("yyyyMMddHHmmss")}.${file?.extension}"
                var target = File(newName)
                var index = 1
                while (target.exists()) {
                    target = File(newName.removeSuffix(".${file?.extension}") + "-${index++}.${file?.extension}")
                }
                file.renameTo(target)
            }
        }
        val records = file.listFiles().map { file -> Recorded(file.name, file.path, file.length(), file.lastModified()) }
        return records.sortedByDescending { it.lastModified }
    }

    fun delete(recorded: Recorded) {
        File(recorded.path).delete()
    }

    fun rename(context: Context, recorded: Recorded, newTitle: String) {
        val file = File(recorded.path)
        val outFile = File("${context.filesDir.absolutePath}/${newTitle}.${file.extension}")
        file.renameTo(outFile)
    }
}
