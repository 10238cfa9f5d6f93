package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.zenrolor.utility.ServerScheduler;
import net.zenrolor.utility.TestGame;

import org.junit.jupiter.api.Test;

class ExecuteSchedulingCommandTest {
    @Test
    void runsNowOrDropsTheQueuedTasks() {
        TestGame t = TestGame.start("Alice", "Bob");
        ServerScheduler.clear();
        AtomicInteger ran = new AtomicInteger();
        ServerScheduler.schedule(ran::incrementAndGet, 1000);
        ServerScheduler.schedule(() -> ran.addAndGet(10), 2000);
        assertEquals(List.of(), t.run("Alice", "/executeScheduling runAll"));
        assertEquals(11, ran.get());
        assertEquals(0, ServerScheduler.tasksAmount());

        ServerScheduler.schedule(() -> ran.addAndGet(100), 1);
        t.run("Bob", "/executeScheduling clear");
        assertEquals(0, ServerScheduler.tasksAmount());
        assertEquals(11, ran.get());

        // a task that queues another, as a nested "execute ... scheduled" does
        ServerScheduler.schedule(() -> ServerScheduler.schedule(ran::incrementAndGet, 0), 1000);
        assertEquals(List.of(), t.run("Alice", "/executeScheduling runAll"));
        assertEquals(1, ServerScheduler.tasksAmount());
        ServerScheduler.tick(t.game.server);
        assertEquals(12, ran.get());

        // a task that schedules itself again while it runs
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                if (ran.incrementAndGet() < 14) ServerScheduler.schedule(this, 0);
            }
        };
        ServerScheduler.schedule(repeat, 0);
        ServerScheduler.tick(t.game.server);
        ServerScheduler.tick(t.game.server);
        assertEquals(14, ran.get());

        assertEquals(List.of("Alice < Incorrect argument for command", "Alice < ...cheduling now<--[HERE]"), t.run("Alice", "/executeScheduling now"));
    }
}
