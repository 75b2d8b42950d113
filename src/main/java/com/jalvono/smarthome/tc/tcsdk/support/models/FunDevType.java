package com.jalvono.smarthome.tc.tcsdk.support.models;

public class FunDevType {
}
