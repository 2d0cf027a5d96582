#!/usr/bin/env bash
# Station stand-in: the real stations' servers can't be had here, so this serves the folder's
# playlists and short stream on localhost:18742 (the port the shipped database names) while the
# given command runs, then stops. Usage: bash stubs/station/serve.sh COMMAND [ARGS...]
set -u
dir=$(cd "$(dirname "$0")" && pwd)
python3 -m http.server 18742 --bind 127.0.0.1 --directory "$dir" >/dev/null 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    (exec 3<>/dev/tcp/127.0.0.1/18742) 2>/dev/null && break
    sleep 0.1
done
"$@"
