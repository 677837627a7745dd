/*
 * Assembles a label PrintTask in a fixed order: paper size, gap, clear cache, the caller's
 * commands in the order they were added, then the print number. The builder only collects
 * commands, and build wraps them in the framing commands.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.PrintTask;
import com.syvotro.android.printer.command.Command;

import java.util.ArrayList;
import java.util.List;

public class LabelPrintTaskBuilder {

    private LabelPrintTaskBuilder() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {

        private List<Command> commands = new ArrayList<>();

        private Builder() {
        }

        public Builder addCommand(Command command) {
            commands.add(command);
            return this;
        }

        public PrintTask build() {
            PrintTask printTask = new PrintTask();
            // The framing commands are created fresh with their default values on each build call,
            // so their values cannot be changed through the builder.
            printTask.addCommand(new LabelPaperSize());
            printTask.addCommand(new LabelPaperGap());
            printTask.addCommand(new LabelClearCache());
            printTask.addCommands(commands);
            printTask.addCommand(new LabelPrintNumber());

            return printTask;
        }

    }

}
