package com.alsavo.commons.config;

/** The module a list belongs to; the components take it from the container that builds them. */
public class DDModule {
}
