package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands of one print job, sent to the printer in the order they were added.
 */
public class PrintTask {

    private List<Command> commands = new ArrayList<>();

    public void addCommand(Command command) {
        commands.add(command);
    }

    public void addCommands(List<Command> commands) {
        this.commands.addAll(commands);
    }

    public List<Command> getCommands() {
        return commands;
    }
}
