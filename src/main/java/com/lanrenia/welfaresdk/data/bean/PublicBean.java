package com.lanrenia.welfaresdk.data.bean;

/**
 * Generic payload of replies that carry nothing the SDK reads.
 */
public class PublicBean {
}
