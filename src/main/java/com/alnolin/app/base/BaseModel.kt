/*
 * Empty open base class that model classes can extend.
 */
package com.alnolin.app.base

open class BaseModel
