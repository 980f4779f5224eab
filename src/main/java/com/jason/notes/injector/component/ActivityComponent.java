package com.jason.notes.injector.component;

public interface ActivityComponent {
}
