package com.lib;

public class MsgContent {
}
