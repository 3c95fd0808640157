package com.google.firebase.components;

public class ComponentRegistrar {
    public Object getComponents() {
        return null;
    }
}
