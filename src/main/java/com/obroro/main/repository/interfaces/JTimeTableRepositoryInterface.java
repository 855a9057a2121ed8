/*
 * Contract for timetable lookups: one query turns a timetable input into matching timetable types
 * and may throw SQLException, the other fetches one timetable by schedule and time zone.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbTimetable;
import com.obroro.main.statemachine.JInfoTimetableInput;

import java.sql.SQLException;
import java.util.List;

public interface JTimeTableRepositoryInterface {
    public List<ETimetableType> consultTimetableTable(JInfoTimetableInput timetableInput) throws SQLException;
    public JInfoDbTimetable consultTimetable(String schedule, String timeZone);
}
