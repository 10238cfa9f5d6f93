package net.zenrolor.utility.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.zenrolor.utility.TestGame;
import net.zenrolor.utility.data.ItemVariableUtils;
import net.zenrolor.utility.data.VariableStorage;

import org.junit.jupiter.api.Test;

class VariableCommandTest {
    private static List<String> said(String... lines) {
        return Arrays.stream(lines).map(l -> "Alice < " + l).toList();
    }

    private static JsonObject savedFile(TestGame t) throws Exception {
        return JsonParser.parseString(Files.readString(t.world.resolve("data/utility_variables.json"))).getAsJsonObject();
    }

    @Test
    void globalVariablesAreEditedSavedAndReloaded() throws Exception {
        TestGame t = TestGame.start("Alice", "Bob");
        t.run("Alice", "/variable global add float speed 1.5");
        assertEquals(said("Float \"speed\": multiply 4.0 -> now 6.0"), t.run("Alice", "/variable global edit float speed multiply 4"));
        assertEquals(said("Cannot divide by zero."), t.run("Alice", "/variable global edit float speed divide 0"));
        assertEquals(said("No such float variable."), t.run("Alice", "/variable global edit float nope add 1"));
        t.run("Bob", "/variable global add int score 5");
        assertEquals(said("Variable already exists."), t.run("Alice", "/variable global add int score 6"));
        t.run("Alice", "/variable global add string msg hello");
        t.run("Alice", "/variable global edit string msg add insert 0 >>");
        assertEquals(said("String \"msg\": replace \"l\" -> \"L\" -> now \">>heLLo\""), t.run("Alice", "/variable global edit string msg replace \"l\" \"L\""));
        assertEquals(said("String \"who\": created with \"Alice, Bob\""), t.run("Alice", "/variable global add string who {\"selector\":\"@a\"}"));
        t.run("Alice", "/variable global add bool on");
        t.run("Alice", "/variable global edit bool on toggle");
        assertEquals(6.0, savedFile(t).getAsJsonObject("global").getAsJsonObject("float").get("speed").getAsDouble());

        TestGame r = TestGame.startIn(t.world, "Alice", "Bob");
        assertEquals(said("Float \"speed\" = 6.0"), r.run("Alice", "/variable global get float speed"));
        assertEquals(said("Int \"score\" = 5"), r.run("Alice", "/variable global get int score"));
        assertEquals(said("String \"msg\" = >>heLLo"), r.run("Alice", "/variable global get string msg"));
        assertEquals(said("Bool \"on\" = true"), r.run("Alice", "/variable global get bool on"));
    }

    @Test
    void treeSubtreeValuesAreEditedAtTheirOwnDepthAndReloaded() {
        TestGame t = TestGame.start("Alice", "Bob");
        String sub = "/variable global edit tree t edit subtree sub ", deep = sub + "edit subsubtree deep ", deeper = deep + "edit subsubsubtree deeper ";
        t.run("Alice", "/variable global add tree t");
        t.run("Alice", "/variable global edit tree t add string top xyz");
        t.run("Alice", "/variable global edit tree t add subtree sub");
        t.run("Alice", sub + "add string s abcdef");
        assertEquals(said("Subtree \"t.sub\" string \"s\": delete @2 len 3 (removed 3) -> now \"aef\""), t.run("Alice", sub + "edit string s delete 2 3"));
        t.run("Alice", sub + "add int n 4");
        assertEquals(said("Subtree t.sub: removed int \"n\""), t.run("Alice", sub + "remove int n"));
        t.run("Alice", sub + "add subsubtree deep");
        t.run("Alice", deep + "add string w xyz");
        assertEquals(said("Subsubtree \"t.sub.deep\" string \"w\": append -> now \"xyz!\""), t.run("Alice", deep + "edit string w add !"));
        assertEquals(said("Subsubtree t.sub.deep string \"w\": cleared"), t.run("Alice", deep + "edit string w clear"));
        t.run("Alice", deep + "add subsubsubtree deeper");
        t.run("Alice", deeper + "add string z abc");
        assertEquals(said("Subsubsubtree t.sub.deep.deeper string \"z\": delete -> now \"bc\""), t.run("Alice", deeper + "edit string z delete 1 1"));
        assertEquals(said("Subsubsubtree \"t.sub.deep.deeper\" string \"z\": append -> now \"bc!\""), t.run("Alice", deeper + "edit string z add !"));
        assertEquals(said("Tree \"t\" string \"top\": cleared"), t.run("Alice", "/variable global edit tree t edit string top clear"));
        assertEquals(said("No such string at \"t.sub.nope\"."), t.run("Alice", sub + "edit string nope clear"));

        TestGame r = TestGame.startIn(t.world, "Alice", "Bob");
        assertEquals(said("Subtree t.sub string \"s\" = aef"), r.run("Alice", sub + "get string s"));
        assertEquals(said("No such int in subtree: n"), r.run("Alice", sub + "get int n"));
        assertEquals(said("Subsubtree t.sub.deep string \"w\" = \"\""), r.run("Alice", deep + "get string w"));
        assertEquals(said("Subsubsubtree t.sub.deep.deeper string \"z\" = bc!"), r.run("Alice", deeper + "get string z"));
    }

    @Test
    void entityVariablesAreKeptPerEntityAndSurviveOtherVariableWrites() {
        TestGame t = TestGame.start("Alice", "Bob");
        t.run("Alice", "/variable global add int unrelated 1");
        assertEquals(said("Int \"kills\" (entity var): created"), t.run("Alice", "/variable entity add int kills"));
        assertEquals(said("Int \"kills\" (entity:Bob): add 2 -> now 2"), t.run("Alice", "/variable entity edit Bob int kills add 2"));
        t.run("Alice", "/variable entity edit Alice int kills add 5");
        t.run("Alice", "/variable entity edit Alice int kills multiply 3");
        t.run("Alice", "/variable global edit int unrelated add 1");
        assertEquals(said("Int \"kills\" (entity:Alice) = 15"), t.run("Alice", "/variable entity get Alice int kills"));

        TestGame r = TestGame.startIn(t.world, "Alice", "Bob");
        assertEquals(said("Int \"kills\" (entity:Bob) = 2"), r.run("Alice", "/variable entity get Bob int kills"));
        assertEquals(said("Int \"kills\" (entity:Alice) = 15"), r.run("Alice", "/variable entity get Alice int kills"));
        assertEquals(said("No such int variable."), r.run("Alice", "/variable entity edit Bob int deaths add 1"));
    }

    @Test
    void itemVariablesLiveOnStacksInPlayerAndContainerSlots() {
        TestGame t = TestGame.start("Alice", "Bob");
        t.player("Alice").method_31548().method_5447(0, new class_1799(class_1802.field_8477));
        t.player("Bob").method_31548().method_5447(3, new class_1799(class_1802.field_8161));
        class_2338 pos = new class_2338(1, 64, 1);
        t.game.server.method_30002().method_8501(pos, class_2246.field_10034.method_9564());
        class_1263 chest = (class_1263) t.game.server.method_30002().method_8321(pos);
        chest.method_5447(2, new class_1799(class_1802.field_8893));

        t.run("Alice", "/variable item add int charges");
        t.run("Alice", "/variable item edit entity Alice weapon.mainhand int charges add 4");
        t.run("Alice", "/variable item edit entity Bob hotbar.3 int charges set 9");
        t.run("Alice", "/variable item edit block 1 64 1 slot.2 int charges add 7");
        assertEquals(4, ItemVariableUtils.get(t.player("Alice").method_6047(), VariableStorage.TypeKey.INT, "charges"));
        assertEquals(9, ItemVariableUtils.get(t.player("Bob").method_31548().method_5438(3), VariableStorage.TypeKey.INT, "charges"));
        assertEquals(said("Int \"charges\" (item@block 1, 64, 1 slot 2) = 7"), t.run("Alice", "/variable item get block 1 64 1 slot.2 int charges"));
        assertEquals(said("No item in hotbar.1."), t.run("Alice", "/variable item edit entity Alice hotbar.1 int charges add 1"));
        assertEquals(said("Slot out of range for block at 1, 64, 1: 27 (expected 0..26)"), t.run("Alice", "/variable item get block 1 64 1 slot.27 int charges"));
    }
}
