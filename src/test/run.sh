#!/usr/bin/env bash
# Types chat into the proxy stand-in and checks what the plug-in does.
pass=0 fail=0
check() { [ "$2" = "$3" ] && pass=$((pass + 1)) || { fail=$((fail + 1)); echo "FAIL $1: got '$2'"; }; }
proxy() { printf "$1" | java -cp "$(cat target/cp)" stubs/BungeeCord.java 2> target/log | xargs; }
mkdir -p target/BlockServerCMD && printf 'server: lobby\n' > target/BlockServerCMD/config.yml
check "red default" "$(proxy 'lobby /spawn\nsurvival /spawn\n')" "told: §cYou can not do this here blocked passed"
rm -rf target/BlockServerCMD
check blocks "$(proxy 'lobby /spawn\nlobby /help me\nsurvival /spawn\nlobby hi\n')" "told: §f§cCommands are blocked here blocked passed passed passed"
check "installs config" "$(cmp target/BlockServerCMD/config.yml src/main/resources/config.yml && echo same)" same
check "logs disable" "$(grep -c 'BlockServerCMD disabled!' target/log)" 1
echo "$pass passed, $fail failed"
[ $fail = 0 ]
