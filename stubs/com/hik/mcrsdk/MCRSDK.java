package com.hik.mcrsdk;

public class MCRSDK {
}
