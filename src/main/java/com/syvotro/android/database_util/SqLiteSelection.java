/*
 * Builds the parts of a SQLite query through a fluent Builder: WHERE text with ? placeholders and
 * its arguments, plus GROUP BY, ORDER BY and LIMIT. Each builder method wraps one Condition and
 * appends it to a list, and and()/or() queue the word joining the next one. build() moves the
 * settings into a SqLiteSelection. Its getters walk the list in insertion order, so the
 * placeholders and arguments line up one for one. A built selection can be nested into another
 * builder as a parenthesised group.
 */
package com.syvotro.android.database_util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class SqLiteSelection {

    public static Builder create() {
        return new SqLiteSelection.Builder();
    }

    public static class Builder {
        /**
         * Kept in call order, which fixes both the WHERE text and the argument order.
         */
        private List<Condition> conditions;

        public Builder() {
            this.conditions = new ArrayList<>();
        }

        private String groupBy;
        private String orderBy;
        /**
         * Defaults: DESC, start 0, and limit -1, which getLimit() treats as no limit.
         */
        private ORDER order = ORDER.DESC;
        private int start;
        private int limit = -1;
        /**
         * A RelationStack pops null when empty, and Condition turns null into AND. Being a stack,
         * or().and() before one condition gives it AND and leaves OR for the next.
         */
        private Stack<RELATION> nextRelations = new RelationStack();

        public Builder equalTo(String columnName, String value) {
            // A null value adds nothing and leaves any queued relation in place, so
            // or().equalTo("a", null).equalTo("b", "x") joins b with OR.
            if (value != null) {
                this.conditions.add(new EqualToCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder equalTo(String columnName, String value, int startIndex, int endIndex) {
            if (value != null) {
                this.conditions.add(new EqualToCondition(columnName, value
                        , nextRelations.pop(), startIndex, endIndex));
            }
            return this;
        }

        public Builder notEqualTo(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new NotEqualToCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        /**
         * Conditions without a value are always added and always pop a queued relation.
         */
        public Builder isNull(String columnName) {
            this.conditions.add(new IsNullCondition(columnName, nextRelations.pop()));
            return this;
        }

        public Builder notNull(String columnName) {
            this.conditions.add(new NotNullCondition(columnName, nextRelations.pop()));
            return this;
        }

        public Builder isEmpty(String columnName) {
            this.conditions.add(new IsEmptyCondition(columnName, nextRelations.pop()));
            return this;
        }

        public Builder notEmpty(String columnName) {
            this.conditions.add(new NotEmptyCondition(columnName, nextRelations.pop()));
            return this;
        }

        public Builder endWith(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new EndWithCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder notEndWith(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new NotEndWithCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder contains(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new ContainsCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder greaterThan(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new GreaterThanCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder greaterThanOrEqualTo(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new GreaterThanOrEqualToCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder lessThan(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new LessThanCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        public Builder lessThanOrEqualTo(String columnName, String value) {
            if (value != null) {
                this.conditions.add(new LessThanOrEqualToCondition(columnName, value, nextRelations.pop()));
            }
            return this;
        }

        /**
         * Nested groups get their joining word from their class (AND here, OR below) and do not
         * pop the queue, so a pending and()/or() waits for the next simple condition.
         */
        public Builder and(SqLiteSelection selection) {
            this.conditions.add(new NestedAndSelection(selection));
            return this;
        }

        public Builder or(SqLiteSelection selection) {
            this.conditions.add(new NestedOrSelection(selection));
            return this;
        }

        /**
         * Only queues a relation; nothing is joined until a condition method pops it.
         */
        public Builder and() {
            this.nextRelations.push(RELATION.AND);
            return this;
        }

        public Builder or() {
            this.nextRelations.push(RELATION.OR);
            return this;
        }

        public Builder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /**
         * Becomes the offset in getLimit(), which uses it only when limit is positive.
         */
        public Builder start(int start) {
            this.start = start;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder desc() {
            this.order = ORDER.DESC;
            return this;
        }

        public Builder asc() {
            this.order = ORDER.ASC;
            return this;
        }

        public Builder groupBy(String groupBy) {
            this.groupBy = groupBy;
            return this;
        }

        public SqLiteSelection build() {
            SqLiteSelection selection = new SqLiteSelection();
            // The list is handed over, not copied, so conditions added through this builder after
            // build() also appear in the built selection.
            selection.conditions = this.conditions;
            selection.orderBy = this.orderBy;
            selection.order = this.order;
            selection.start = this.start;
            selection.limit = this.limit;
            selection.groupBy = this.groupBy;
            return selection;
        }
    }

    private List<Condition> conditions;
    private String groupBy;
    private String orderBy;
    private ORDER order;
    private int start;
    private int limit;

    /**
     * A directly constructed selection has no conditions, no limit and a null order; orderBy is
     * null too, so getOrderBy() returns null without reading order.
     */
    public SqLiteSelection() {
        this.conditions = new ArrayList<>();
        this.limit = -1;
    }

    private SqLiteSelection(List<Condition> conditions) {
        this.conditions = conditions;
        this.limit = -1;
    }

    public String getOrderBy() {
        if (orderBy != null) {
            // Padded with spaces, e.g. "date" with the default order gives " date DESC ".
            return " " + orderBy + " " + order.toString() + " ";
        } else {
            return null;
        }
    }

    public String getRawOrderBy() {
        return this.orderBy;
    }

    public ORDER getOrder() {
        return order;
    }

    public String getGroupBy() {
        if (groupBy != null) {
            return " " + groupBy + " ";
        } else {
            return null;
        }
    }

    public String getRawGroupBy() {
        return this.groupBy;
    }

    public int getRawLimit() {
        return this.limit;
    }

    public int getRawStart() {
        return this.start;
    }

    public String getLimit() {
        // Limit 0 or below yields null. Otherwise start 20, limit 10 gives " 20,10 "
        // (offset,count), and a negative start gives just " 10 ".
        if (limit > 0) {
            if (start >= 0) {
                return " " + start + "," + limit + " ";
            } else {
                return " " + limit + " ";
            }
        } else {
            return null;
        }
    }

    public String getSelection() {
        // With no conditions the result is an empty string, not null, which NestedAndSelection
        // relies on to spot an empty group.
        StringBuilder result = new StringBuilder();
        for (Condition condition : conditions) {
            // A null fragment, from an empty nested group, is skipped along with its relation.
            if (condition.getSelection() != null) {
                // the first condition gets no leading relation
                if (result.length() > 0) {
                    // equalTo(a), or(), equalTo(b) gives " a=? OR b=? ", and any relation on the
                    // first condition is ignored.
                    result.append(condition.getRelation());
                }
                result.append(" ");
                result.append(condition.getSelection());
                result.append(" ");
            }
        }
        return result.toString();
    }

    public String[] getArgs() {
        List<String> args = new ArrayList<>();
        for (Condition condition : conditions) {
            // Fragments without placeholders return null and are skipped, keeping values aligned
            // with the ? marks; nested groups add their own flattened arguments.
            if (condition.getArgs() != null) {
                args.addAll(Arrays.asList(condition.getArgs()));
            }
        }
        return args.toArray(new String[0]);
    }

    public List<Condition> getConditions() {
        // Returns a snapshot: later changes to the list do not show here, and the returned list
        // rejects changes.
        return Collections.unmodifiableList(new ArrayList<>(this.conditions));
    }

    @Override
    public String toString() {
        return "SqLiteSelection{" +
                "orderBy='" + orderBy + '\'' +
                ", groupBy='" + groupBy + '\'' +
                ", order=" + order +
                ", start=" + start +
                ", limit=" + limit +
                ", conditions=" + Arrays.toString(this.conditions.toArray(new Condition[0])) +
                '}';
    }
}
