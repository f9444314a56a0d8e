package com.taltarex.studentmanager.Entity;

/**
 * EventBus message: activityName says who it is for, value carries the payload.
 */
public class EventBusEntity {

    private String activityName;
    private Object value;

    public EventBusEntity(String activityName, Object value) {
        this.activityName = activityName;
        this.value = value;
    }

    public String getActivityName() {
        return activityName;
    }

    public Object getValue() {
        return value;
    }
}
