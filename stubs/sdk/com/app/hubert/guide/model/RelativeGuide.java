// Stands in for NewbieGuide (com.app.hubert.guide.model.RelativeGuide): a guide placed beside a highlight (callers pass none).
package com.app.hubert.guide.model;

public class RelativeGuide {
}
