package com.evberix.bingoboxopendoor.model;

/**
 * Holds one box read from a list reply. ResponseParser writes it back under the keys display_name,
 * addr, distance and apoints.
 */
public class BoxInfo{

    public String displayName;//	string	服务器返回的显示名字
    public String address;//	string	服务器返回的地址
    public int distance;//	integer 服务器返回的距离
    public String points;//	string	服务器返回的坐标

}
