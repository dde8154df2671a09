package androidx.core.app.datasupply.trace

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Persistent queue of trace events: events survive restarts until an upload succeeds. A failed
 * upload puts its events back with a later ready time; makeAllReady clears the wait.
 */
class TraceEventStore(context: Context) :
    SQLiteOpenHelper(context, "trace_events.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE trace_event (id INTEGER PRIMARY KEY AUTOINCREMENT, event_json TEXT NOT NULL, " +
                "context_json TEXT NOT NULL, created_at INTEGER NOT NULL, " +
                "attempt_count INTEGER NOT NULL DEFAULT 0, ready_at INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    @Synchronized
    fun enqueue(eventJson: String, contextJson: String, createdAt: Long) {
        writableDatabase.insert("trace_event", null, ContentValues().apply {
            put("event_json", eventJson)
            put("context_json", contextJson)
            put("created_at", createdAt)
        })
    }

    @Synchronized
    fun makeAllReady() {
        writableDatabase.execSQL("UPDATE trace_event SET ready_at = 0")
    }

    /** The oldest ready events that share the first one's context, at most [limit]. */
    @Synchronized
    fun nextBatch(limit: Int, now: Long): TraceEventBatch? {
        val events = ArrayList<StoredTraceEvent>()
        readableDatabase.rawQuery(
            "SELECT id, event_json, context_json, attempt_count FROM trace_event WHERE ready_at <= ? ORDER BY id LIMIT ?",
            arrayOf(now.toString(), limit.toString())
        ).use { c ->
            while (c.moveToNext()) {
                val event = StoredTraceEvent(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3))
                if (events.isNotEmpty() && event.contextJson != events[0].contextJson) break
                events.add(event)
            }
        }
        return if (events.isEmpty()) null else TraceEventBatch(events)
    }

    @Synchronized
    fun remove(ids: List<Long>) {
        ids.forEach { writableDatabase.delete("trace_event", "id = ?", arrayOf(it.toString())) }
    }

    @Synchronized
    fun postpone(ids: List<Long>, readyAt: Long) {
        ids.forEach {
            writableDatabase.execSQL(
                "UPDATE trace_event SET attempt_count = attempt_count + 1, ready_at = ? WHERE id = ?",
                arrayOf<Any>(readyAt, it)
            )
        }
    }
}
