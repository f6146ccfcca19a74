package com.pridator.module.tanlu.model.event;

// Posted when the share dialog opens.
public class SharedialogEvent {
}
