package com.shixin.tool;

/** An avatar's detail: its picture and name (and address), from the extras it is opened with. */
public class TxxqActivity extends Ysxq2Activity {
}
