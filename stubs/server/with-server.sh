#!/usr/bin/env bash
# Stand-in for the app's servers: runs the given command while StandInServer serves, then stops it.
# Usage: stubs/server/with-server.sh <command...>   (server files and log in target/stand-in)
set -u
ROOT="$(cd "$(dirname "$0")/../.." && pwd)"
OUT="$ROOT/target/stand-in"
mkdir -p "$OUT"
rm -f "$OUT/ready"
java "$ROOT/stubs/server/StandInServer.java" "$OUT" "$ROOT/stubs/server/data" > "$OUT/server.log" 2>&1 &
SERVER=$!
trap 'kill "$SERVER" 2>/dev/null; wait "$SERVER" 2>/dev/null' EXIT
trap 'exit 130' INT TERM
for _ in $(seq 1 120); do
    [ -f "$OUT/ready" ] && break
    if ! kill -0 "$SERVER" 2>/dev/null; then
        echo "stand-in server stopped before it was ready:" >&2
        cat "$OUT/server.log" >&2
        exit 1
    fi
    sleep 0.5
done
if [ ! -f "$OUT/ready" ]; then
    echo "stand-in server not ready after 60 s:" >&2
    cat "$OUT/server.log" >&2
    exit 1
fi
"$@"
