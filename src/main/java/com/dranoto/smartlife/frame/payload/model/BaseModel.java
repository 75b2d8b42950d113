package com.dranoto.smartlife.frame.payload.model;

import java.io.Serializable;

/**
 * Base of the data part of a lock-cloud reply.
 */
public class BaseModel implements Serializable {
}
