package com.teldevia.serve.myIm.bean;

import java.io.Serializable;

/**
 * Base of the chat message bodies; Gson writes each body by its own class.
 */
public class MsgBody implements Serializable {
}
