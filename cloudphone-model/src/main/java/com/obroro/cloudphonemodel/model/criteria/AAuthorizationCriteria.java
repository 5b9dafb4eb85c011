/*
 * Abstract holder for authorization criteria keys; it declares no keys.
 */
package com.obroro.cloudphonemodel.model.criteria;

public abstract class AAuthorizationCriteria {
}
