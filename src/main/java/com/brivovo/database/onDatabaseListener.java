package com.brivovo.database;

/**
 * Gets the result of a DatabaseAsync task on the UI thread.
 */
public interface onDatabaseListener {
	void onDBSuccess(Object object, int taskId);

	void onDBError(String error);
}
