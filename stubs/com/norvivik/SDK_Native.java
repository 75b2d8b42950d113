package com.norvivik;

public class SDK_Native {
}
