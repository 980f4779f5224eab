package com.jason.notes.modules.lunar.model;

import java.io.Serializable;

/**
 * 宜忌
 */
public class LunarJiYiInfo implements Serializable {
}
