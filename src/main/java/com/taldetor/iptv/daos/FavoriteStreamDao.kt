/*
 * Room DAO for favorite streams. The getAll and exist/find Flows emit again when the table
 * changes. delete(playlistUrl) removes every favorite of one playlist at once.
 */
package com.taldetor.iptv.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.taldetor.iptv.models.FavoriteStream
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteStreamDao {
    // Last favorited first
    @Query("SELECT * FROM FavoriteStream ORDER BY favoritedAt DESC")
    fun getAll(): Flow<List<FavoriteStream>>

    @Delete
    suspend fun delete(favorite: FavoriteStream)

    /**
     * IS also matches NULL, so a null title or URL removes the rows whose column is null. existBy
     * and findBy use =, so they only take non-null values.
     */
    @Query("DELETE FROM FavoriteStream WHERE title IS :title AND streamUrl IS :streamUrl")
    suspend fun delete(title: String?, streamUrl: String?)

    @Query("DELETE FROM FavoriteStream WHERE playlistUrl = :playlistUrl")
    suspend fun delete(playlistUrl: String)

    @Query("SELECT EXISTS(SELECT * FROM FavoriteStream WHERE title = :title AND streamUrl = :streamUrl)")
    fun existBy(title: String, streamUrl: String): Flow<Boolean>

    @Query("SELECT * FROM FavoriteStream WHERE title = :title AND streamUrl = :streamUrl LIMIT 1")
    fun findBy(title: String, streamUrl: String): Flow<FavoriteStream?>

    @Insert
    suspend fun insert(favorite: FavoriteStream)
}
